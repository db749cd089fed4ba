/*
 * Hosts a rich-text editor screen. After applying the saved theme, it loads the layout, sets the
 * editor's height and padding, and attaches a text-change listener. Each toolbar button, found by
 * its id, then gets its own click listener, and every listener is built with this activity. The
 * only state kept is the editor view field.
 */
package com.jalridor.apps.ddpf;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalridor.apps.ddpf.content.mPrefs;

import jp.wasabeef.richeditor.RichEditor;

public class EditActivity extends AppCompatActivity {
    /**
     * Package-visible, and set in onCreate before any listener is attached.
     */
    RichEditor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView; a value other than "0" or "1" keeps the
        // default theme.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        }
        setContentView(R.layout.activity_edit);

        editor = (RichEditor) findViewById(R.id.editor);
        editor.setEditorHeight(200);
        editor.setPadding(10, 10, 10, 10);
        editor.setOnTextChangeListener(new EditTextChangeListener(this));

        // Every id must exist in activity_edit. Otherwise findViewById returns null and
        // setOnClickListener throws, ending onCreate.
        findViewById(R.id.action_undo).setOnClickListener(new UndoClickListener(this));
        findViewById(R.id.action_redo).setOnClickListener(new EditRedoClickListener(this));
        findViewById(R.id.action_bold).setOnClickListener(new EditBoldClickListener(this));
        findViewById(R.id.action_italic).setOnClickListener(new EditItalicClickListener(this));
        findViewById(R.id.action_subscript).setOnClickListener(new EditSubscriptClickListener(this));
        findViewById(R.id.action_superscript).setOnClickListener(new SuperscriptClickListener(this));
        findViewById(R.id.action_strikethrough).setOnClickListener(new EditStrikeThroughClickListener(this));
        findViewById(R.id.action_underline).setOnClickListener(new EditUnderlineClickListener(this));
        findViewById(R.id.action_heading1).setOnClickListener(new EditHeading1Listener(this));
        findViewById(R.id.action_heading2).setOnClickListener(new EditHeading2Listener(this));
        findViewById(R.id.action_heading3).setOnClickListener(new EditHeading3Listener(this));
        findViewById(R.id.action_heading4).setOnClickListener(new EditHeading4Listener(this));
        findViewById(R.id.action_heading5).setOnClickListener(new EditHeading5Listener(this));
        findViewById(R.id.action_heading6).setOnClickListener(new EditHeading6Listener(this));
        findViewById(R.id.action_txt_color).setOnClickListener(new EditRedToggleListener(this));
        findViewById(R.id.action_bg_color).setOnClickListener(new EditBackgroundToggleListener(this));
        findViewById(R.id.action_indent).setOnClickListener(new EditIndentListener(this));
        findViewById(R.id.action_outdent).setOnClickListener(new EditOutdentListener(this));
        findViewById(R.id.action_align_left).setOnClickListener(new EditAlignLeftClickListener(this));
        findViewById(R.id.action_align_center).setOnClickListener(new EditAlignCenterClickListener(this));
        findViewById(R.id.action_align_right).setOnClickListener(new EditAlignRightClickListener(this));
        findViewById(R.id.action_blockquote).setOnClickListener(new BlockquoteClickListener(this));
        findViewById(R.id.action_insert_image).setOnClickListener(new InsertImageListener(this));
        findViewById(R.id.action_insert_link).setOnClickListener(new InsertLinkClickListener(this));
        findViewById(R.id.action_insert_checkbox).setOnClickListener(new InsertTodoClickListener(this));
    }

    /**
     * Only the superclass state is saved; this method adds nothing to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
