/*
 * Lists an ad SDK's filter words by name in a plain ListView built in onCreate; a tap reports the
 * matching FilterWord to the optional listener and then dismisses the dialog.
 */
package com.ralnozo.discernclint.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告不感兴趣原因: a list of the ad's filter words; choosing one closes the dialog.
 */
public class DislikeDialog extends Dialog {

    private final List<FilterWord> words;
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // Names are collected in list order, so a tapped row's position indexes the same entry in
        // words.
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onDislikeItemClick != null) {
                // When no listener is set, a tap only dismisses; the listener can be set at any
                // time before the tap, not only before show.
                onDislikeItemClick.onItemClick(words.get(position));
            }
            dismiss();
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
