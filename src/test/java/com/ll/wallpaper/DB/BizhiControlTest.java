/*
 * Robolectric tests of BizhiControl's queries and of DBFlow's adapter for the Bizhi table, each
 * starting from the 12 seeded rows. They fix that 推荐 means every row and that likes are set by id.
 * They also fix that the id is a unique key and how a cursor row with missing or null columns
 * loads.
 */
package com.ll.wallpaper.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.database.sqlite.SQLiteConstraintException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * On the rows that the app loads from its data file on first start: 2 for each category.
 */
@RunWith(RobolectricTestRunner.class)
public class BizhiControlTest {

    @Test
    public void recommendedListsEveryRowAndACategoryOnlyItsOwn() {
        // 推荐 matches no classes value but returns all rows: 6 categories times 2 gives 12.
        assertEquals(12, BizhiControl.getList("推荐").size());
        List<Bizhi> pets = BizhiControl.getList("萌宠");
        assertEquals(2, pets.size());
        for (Bizhi bizhi : pets) {
            assertEquals("萌宠", bizhi.classes);
            assertEquals(BizhiControl.NOTLIKE, bizhi.status);
        }
        // An unknown category gives an empty list.
        assertTrue(BizhiControl.getList("风景").isEmpty());
    }

    @Test
    public void likesAreListedAndCountedAndAnUnknownIdChangesNothing() {
        assertEquals(0, BizhiControl.getLikeLength());
        BizhiControl.updateStatus(4, BizhiControl.LIKE);
        BizhiControl.updateStatus(9, BizhiControl.LIKE);
        // Liking 4 and then unliking it leaves only 9.
        BizhiControl.updateStatus(4, BizhiControl.NOTLIKE);
        List<Bizhi> likes = BizhiControl.getLikeList();
        assertEquals(1, likes.size());
        assertEquals(9, likes.get(0).id);
        assertEquals(1, BizhiControl.getLikeLength());

        // Id 99 matches no row, so nothing is added and the count stays 1.
        BizhiControl.updateStatus(99, BizhiControl.LIKE);
        assertEquals(1, BizhiControl.getLikeLength());
        assertEquals(12, BizhiControl.getList("推荐").size());
    }

    @Test
    public void tableInsertsUpdatesAndRefusesATakenId() {
        ModelAdapter<Bizhi> table = FlowManager.getModelAdapter(Bizhi.class);
        Bizhi bizhi = new Bizhi();
        bizhi.id = 13;
        bizhi.classes = "游戏";
        // exists looks up by id, and 13 is past the 12 seeded rows.
        assertFalse(table.exists(bizhi));
        table.insert(bizhi);
        assertTrue(table.exists(bizhi));
        // The new row lists third in 游戏, after its 2 seeded rows, with its unset url stored as
        // null.
        assertNull(BizhiControl.getList("游戏").get(2).url);

        Bizhi same = new Bizhi();
        same.id = 13;
        // A second insert with id 13 breaks the key, which SQLite reports as a constraint
        // exception.
        assertThrows(SQLiteConstraintException.class, () -> table.insert(same));

        bizhi.status = BizhiControl.LIKE;
        bizhi.url = "http://localhost:8089/1.png";
        // update writes by id, so the row changes in place and 推荐 stays at the 13 reached by the
        // insert.
        assertTrue(table.update(bizhi));
        Bizhi stored = BizhiControl.getLikeList().get(0);
        assertEquals(13, stored.id);
        assertEquals("http://localhost:8089/1.png", stored.url);
        assertEquals(13, BizhiControl.getList("推荐").size());
    }

    @Test
    public void cursorRowsLoadWithDefaultsForMissingOrNullColumns() {
        // There are no kind, classes or url columns and the status is null, so the load must fall
        // back to 0 for status and null for url.
        MatrixCursor cursor = new MatrixCursor(new String[]{"id", "status", "name"});
        cursor.addRow(new Object[]{7, null, "猫"});
        FlowCursor flowCursor = new FlowCursor(cursor);
        // The cursor must sit on a row before loadFromCursor reads it.
        flowCursor.moveToFirst();
        Bizhi bizhi = new Bizhi();
        FlowManager.getModelAdapter(Bizhi.class).loadFromCursor(flowCursor, bizhi);
        assertEquals(7, bizhi.id);
        assertEquals(0, bizhi.status);
        assertEquals("猫", bizhi.name);
        assertNull(bizhi.url);
    }
}
