/*
 * Shows a survey dialog for the "sleep" topic through SurveyDialogAction. Its title and summary
 * must come from that topic's string resources, with one answer view per answer. Tapping the
 * negative button must record a "survey_sleep_declined" analytics event and close the dialog.
 */
package app.components

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurveyDialogTest {
    @Test
    fun declineIsRecorded() {
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val survey = Survey(a.appComponent, "sleep")
        val answers = arrayListOf(Survey.Answer(R.string.button_okay, "good"))
        // The action is cast to the handler type that showDialog takes.
        @Suppress("UNCHECKED_CAST")
        a.dialogManager.showDialog(clickHandler = SurveyDialogAction(answers, listOf(1), survey) as (MessageDialog.Config) -> Unit)
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        assertEquals(a.getString(R.string.survey_question_sleep), text(R.id.dialog_title))
        assertEquals(a.getString(R.string.survey_question_sleep_summary), text(R.id.dialog_summary))
        assertEquals(1, a.findViewById<ViewGroup>(R.id.survey_answers).childCount)
        assertEquals(a.getString(R.string.survey_answer_decline), text(R.id.button_negative))
        a.findViewById<TextView>(R.id.button_negative).performClick()
        // The event name joins survey_, the topic and _declined.
        assertTrue("survey_sleep_declined" in a.appComponent.analytics.events)
        // A missing title view shows that the dialog has been closed.
        assertNull(a.findViewById(R.id.dialog_title))
    }
}
