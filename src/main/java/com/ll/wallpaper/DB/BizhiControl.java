/*
 * Static queries over the Bizhi table: listing rows by category, changing a row's like status, and
 * listing or counting liked rows.
 */
package com.ll.wallpaper.DB;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class BizhiControl {
    /**
     * The two status codes that updateStatus writes and the like queries match.
     */
    public static int NOTLIKE = 1, LIKE = 2;

    /**
     * classe must not be null. The literal "推荐" returns every row whatever its category; any other
     * value returns only rows whose classes equals it exactly.
     */
    public static List<Bizhi> getList(String classe) {
        if (!classe.equals("推荐")) {
            return SQLite.select()
                    .from(Bizhi.class)
                    .where(Bizhi_Table.classes.eq(classe))
                    .queryList();
        } else {
            return SQLite.select()
                    .from(Bizhi.class)
                    .queryList();
        }

    }

    public static void updateStatus(int id,int status){
        SQLite.update(Bizhi.class)
                .set(Bizhi_Table.status.eq(status))
                .where(Bizhi_Table.id.eq(id))
                .execute();
    }
    public static List<Bizhi> getLikeList(){
        return SQLite.select()
                .from(Bizhi.class)
                .where(Bizhi_Table.status.eq(LIKE))
                .queryList();
    }
    public static int getLikeLength(){
        return  SQLite.select()
                .from(Bizhi.class)
                .where(Bizhi_Table.status.eq(LIKE))
                .queryList().size();
    }
}
