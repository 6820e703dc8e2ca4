/*
 * Configures a MessageDialog.Config for the sleep survey when invoked. It sets the title and
 * summary through applyDefaults, then attaches a SurveyContent built from the stored answers,
 * question ids and survey, together with the config itself. It also adds a decline button bound to
 * the survey. The result is always ClickResult.INSTANCE.
 */
package app.components;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.List;

public final class SurveyDialogAction extends BaseDependencyFactory implements ClickHandler {
    public final ArrayList<Survey.Answer> answers;
    public final List<Integer> questionIds;
    public final Survey survey;

    public SurveyDialogAction(ArrayList<Survey.Answer> answers, List<Integer> questionIds, Survey survey) {
        super(1);
        this.answers = answers;
        this.questionIds = questionIds;
        this.survey = survey;
    }

    /**
     * Sets up the sleep survey dialog.
     *
     * @param target the [MessageDialog.Config] to configure
     */
    @Override
    public Object invoke(Object target) {
        MessageDialog.Config builder = (MessageDialog.Config) target;
        builder.setTitle(R.string.survey_question_sleep);

        MessageDialog.Config.applyDefaults(builder, R.string.survey_question_sleep_summary, false, 2);

        // The content also keeps a reference to this builder, and it is installed together with
        // its layout.
        SurveyContent content = new SurveyContent(answers, questionIds, builder, survey);
        builder.contentLayout = R.layout.dialog_content_sleep_survey;
        builder.content = content;
        builder.setNegativeButton(R.string.survey_answer_decline, new DeclineListener(survey));
        return ClickResult.INSTANCE;
    }
}
