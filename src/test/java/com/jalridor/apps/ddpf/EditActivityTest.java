/*
 * Starts the rich-text editor screen on its own and clicks every toolbar button. Each click must
 * evaluate the matching RE JavaScript command in the editor's WebView. The table pairs a button id
 * with the command prefix it must produce, and rows run in table order. The text-colour button
 * appears twice, so its first click must give red and its second black.
 */
package com.jalridor.apps.ddpf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** J32: the rich-text editor screen and its toolbar, started directly. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void toolbarButtonsChangeTheEditor() {
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        // The shadow records each script the editor evaluates, and the loop reads them from it.
        ShadowWebView editor = shadowOf(a.editor);
        // The WebView here runs no page; tell the editor its page has loaded, as the WebView does.
        editor.getWebViewClient().onPageFinished(a.editor, editor.getLastLoadedUrl());

        // Rows are compared with startsWith after the 'javascript:' prefix. The checkbox row
        // therefore matches only up to its opening quote and leaves the rest of its argument
        // unchecked.
        Object[][] toolbar = {
                {R.id.action_undo, "RE.undo()"}, {R.id.action_redo, "RE.redo()"},
                {R.id.action_bold, "RE.setBold()"}, {R.id.action_italic, "RE.setItalic()"},
                {R.id.action_subscript, "RE.setSubscript()"}, {R.id.action_superscript, "RE.setSuperscript()"},
                {R.id.action_strikethrough, "RE.setStrikeThrough()"}, {R.id.action_underline, "RE.setUnderline()"},
                {R.id.action_heading1, "RE.setHeading('1')"}, {R.id.action_heading2, "RE.setHeading('2')"},
                {R.id.action_heading3, "RE.setHeading('3')"}, {R.id.action_heading4, "RE.setHeading('4')"},
                {R.id.action_heading5, "RE.setHeading('5')"}, {R.id.action_heading6, "RE.setHeading('6')"},
                {R.id.action_txt_color, "RE.setTextColor('#FF0000')"},
                {R.id.action_txt_color, "RE.setTextColor('#000000')"},
                {R.id.action_bg_color, "RE.setTextBackgroundColor('#FFFF00')"},
                {R.id.action_indent, "RE.setIndent()"}, {R.id.action_outdent, "RE.setOutdent()"},
                {R.id.action_align_left, "RE.setJustifyLeft()"}, {R.id.action_align_center, "RE.setJustifyCenter()"},
                {R.id.action_align_right, "RE.setJustifyRight()"}, {R.id.action_blockquote, "RE.setBlockquote()"},
                {R.id.action_insert_image, "RE.insertImage('https://sampleuser.example/image.png', 'sampleuser')"},
                {R.id.action_insert_link, "RE.insertLink('https://sampleuser.example', 'sampleuser')"},
                {R.id.action_insert_checkbox, "RE.setTodo('"},
        };
        for (Object[] button : toolbar) {
            // Only the last evaluated script is read, so each row has to be checked right after
            // its own click.
            a.findViewById((Integer) button[0]).performClick();
            String js = editor.getLastEvaluatedJavascript();
            assertTrue(js + " for " + button[1], js.startsWith("javascript:" + button[1]));
        }
    }
}
