package com.ralnozo.discernclint;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnozo.discernclint.ui.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensTheMainPageWithTheScanTypes() {
        MainActivity main = startApp();
        waitFor("the scan types", () -> text(main, R.id.menu_top_title).equals("万能识别"));
        RecyclerView grid = main.findViewById(R.id.recycler);
        assertEquals(6, grid.getAdapter().getItemCount());
    }
}
