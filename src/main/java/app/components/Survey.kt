package app.components

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication

/** A question put to the user in a dialog; answers and declines are logged as analytics events. */
class Survey(val component: ItemContext, val name: String) {
    /** A possible answer: its text and the value logged for it. */
    class Answer(val text: Int, val value: String)

    fun answer(questionIds: List<Int>, answer: Answer) {
        component.analytics.logEvent("survey_${name}_answer", android.os.Bundle().apply {
            putIntegerArrayList("questions", ArrayList(questionIds))
            putString("answer", answer.value)
        })
    }

    fun decline() = Analytics.logEvent(component, "survey_${name}_declined")
}

/** The survey's content: a button for each answer, which records it and closes the dialog with POSITIVE. */
class SurveyContent(
    private val answers: ArrayList<Survey.Answer>,
    private val questionIds: List<Int>,
    private val builder: MessageDialog.Config,
    private val survey: Survey,
) : ViewBinder {
    override fun bind(event: Any?, target: Any?): Any {
        val list = (target as View).findViewById<ViewGroup>(R.id.survey_answers)!!
        for (answer in answers) {
            val button = Button(list.context)
            button.setText(answer.text)
            button.setOnClickListener {
                survey.answer(questionIds, answer)
                builder.resultCallback?.invoke(DialogResult.POSITIVE)
                LauncherApplication.from(it.context).dialogManager.dismiss(false)
            }
            list.addView(button)
        }
        return ClickResult.INSTANCE
    }
}

/** The decline button: records that the survey was declined. */
class DeclineListener(private val survey: Survey) : (ViewEvent, View) -> Unit {
    override fun invoke(event: ViewEvent, view: View) = survey.decline()
}
