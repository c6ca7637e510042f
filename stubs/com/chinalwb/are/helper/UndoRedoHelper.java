package com.chinalwb.are.helper;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.chinalwb.are.AREditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ARE rich-text editor's UndoRedoHelper (com.chinalwb.are), written from this
 * app's calls: keeps each state of the editor's content (text and styles) after every edit and
 * style change, and steps back and forth through them. fromHtml starts the history anew.
 */
public class UndoRedoHelper implements TextWatcher {
    private final AREditText editText;
    private final List<CharSequence> states = new ArrayList<>();
    private final List<Integer> cursors = new ArrayList<>();
    private int index = -1;
    private boolean restoring;

    public UndoRedoHelper(AREditText editText) {
        this.editText = editText;
        editText.setUndoRedoHelper(this);
        editText.addTextChangedListener(this);
        reset();
    }

    public boolean getCanUndo() {
        return index > 0;
    }

    public boolean getCanRedo() {
        return index < states.size() - 1;
    }

    public void undo() {
        restore(index - 1);
    }

    public void redo() {
        restore(index + 1);
    }

    /** Forgets the history; the current content is its first state. */
    public void reset() {
        states.clear();
        cursors.clear();
        index = -1;
        record();
    }

    /** Keeps the current content as the newest state, dropping the states undone before. */
    public void record() {
        if (restoring) return;
        while (states.size() > index + 1) {
            states.remove(states.size() - 1);
            cursors.remove(cursors.size() - 1);
        }
        states.add(new SpannableStringBuilder(editText.getText()));
        cursors.add(editText.getSelectionEnd());
        index++;
    }

    private void restore(int i) {
        restoring = true;
        index = i;
        editText.setText(new SpannableStringBuilder(states.get(i)));
        editText.setSelection(Math.max(0, Math.min(cursors.get(i), editText.length())));
        restoring = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        record();
    }
}
