/*
 * Exercises openDetails on HomeActivity. The dialog shows an item's name and children and stays
 * inside the root layout. It swaps the info and restore buttons while the name differs from the
 * label, and writes the edited name back to the item on dismiss. Idling the looper for a second
 * lets posted layout and animation work finish between steps.
 */
package app.components

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailsDialogTest {
    private val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    @Test
    fun showsAndRenames() {
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val anchor = a.findViewById<View>(R.id.settings_button)
        val inner = HomeItem(a, "i", HomeItem.Kind.APP, "p", null, "Inner", null)
        // A HomeItem that is also a FolderItem, so the details list shows its one child.
        val folder = object : HomeItem(a, "f", Kind.APP, "p", null, "Label", null), FolderItem {
            override val items = listOf(inner)
        }
        var d = openDetails(a, folder, anchor)
        idle()
        assertEquals("Label", d.headerText.text.toString())
        assertEquals(View.VISIBLE, d.infoButton.visibility)
        assertEquals(1, d.root.findViewById<RecyclerView>(R.id.recycler_view_2).adapter!!.itemCount)
        val root = a.getRootLayout()
        // The dialog must fit vertically within the root layout.
        assertTrue(d.root.y >= 0 && d.root.y + d.root.height <= root.height)

        d.headerText.requestFocus()
        d.headerText.setText("Mine")
        idle()
        // Text that differs from the label shows restore; going back to the label shows info
        // again, and only info takes clicks.
        assertEquals(View.VISIBLE, d.restoreButton.visibility)
        d.headerText.setText("Label")
        idle()
        assertEquals(View.VISIBLE, d.infoButton.visibility)
        assertTrue(d.infoButton.isClickable && !d.restoreButton.isClickable)
        d.headerText.setText("Mine")
        d.dismiss()
        idle()
        assertEquals("Mine", folder.name)
        assertNull(d.container.parent)

        // Blank text and text equal to the label both clear customName, so the item falls back to
        // its label.
        for (text in listOf("", "Label")) {
            folder.customName = "Mine"
            d = openDetails(a, folder, anchor)
            d.headerText.requestFocus()
            d.headerText.setText(text)
            d.dismiss()
            assertNull(folder.customName)
        }

        val fixed = object : HomeItem(a, "x", Kind.APP, "p", null, "X", null) {
            override val isEditable get() = false
        }
        // A non-editable item gets a header that cannot take focus and no visible info button.
        d = openDetails(a, fixed, anchor)
        assertFalse(d.headerText.isFocusable)
        assertEquals(View.INVISIBLE, d.infoButton.visibility)
        // Back closes the dialog without finishing the activity.
        a.onBackPressed()
        assertTrue(d.dismissed && !a.isFinishing)
    }
}
