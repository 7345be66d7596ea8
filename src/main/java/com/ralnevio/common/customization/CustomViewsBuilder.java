/*
 * Turns each JSON entry into a TextView and stacks the views in their container. Every view is
 * centred horizontally and pinned below the previous one, and the first is pinned to the
 * container's top. A missing array adds nothing.
 */
package com.ralnevio.common.customization;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the camera overlay's custom views from the customization JSON: "result" and "bottom"
 * each list the text views for that container, top to bottom, as {"text", "color" (a colour
 * string), "size" (sp), "tag"}. A view with a tag is clickable and reports to the listener; tags
 * 1001 to 1006 stand for the built-in buttons.
 */
public final class CustomViewsBuilder {
    private CustomViewsBuilder() {
    }

    public static void build(ConstraintLayout result, ConstraintLayout bottom, JSONObject config, View.OnClickListener listener) {
        addViews(result, config.optJSONArray("result"), listener);
        addViews(bottom, config.optJSONArray("bottom"), listener);
    }

    private static void addViews(ConstraintLayout container, JSONArray items, View.OnClickListener listener) {
        if (items == null) {
            return;
        }
        // previousId carries the chain from one entry to the next. A non-object entry is skipped
        // and leaves previousId unchanged, so the following view attaches to the last view
        // actually added.
        int previousId = ConstraintLayout.LayoutParams.UNSET;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            TextView view = new TextView(container.getContext());
            // Each view needs its own id because the next view's topToBottom constraint refers to
            // it.
            view.setId(View.generateViewId());
            view.setText(item.optString("text"));
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot read,
            // which ends the whole build; when no colour is given, the text is white.
            view.setTextColor(Color.parseColor(item.optString("color", "#FFFFFF")));
            // setTextSize(float) takes scaled pixels, so a size of 18 gives 18 sp text.
            view.setTextSize((float) item.optDouble("size", 14));
            if (item.has("tag")) {
                // The tag is stored as an Integer, and a tag that is not a number reads as 0.
                view.setTag(item.optInt("tag"));
                view.setOnClickListener(listener);
            }
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            if (previousId == ConstraintLayout.LayoutParams.UNSET) {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                params.topToBottom = previousId;
            }
            container.addView(view, params);
            previousId = view.getId();
        }
    }
}
