/*
 * Builds the news details activity with no intent extras and checks that the first child of its
 * content frame is a TextView reading "News", so the layout's root must be that TextView.
 */
package com.belsadex.cairocic.StudentControlPanal;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    @Test
    public void showsItsLayout() {
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("News", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
