/*
 * Describes one stored wallpaper row: id is the primary key, status holds BizhiControl's LIKE or
 * NOTLIKE code, and classes is the category that queries match on.
 */
package com.ll.wallpaper.DB;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

@Table(database = AppDatabase.class)
public class Bizhi extends BaseModel implements Serializable {
    @PrimaryKey
    public int id;
    @Column
    public int status;
    @Column
    public String kind;
    @Column
    public String classes;
    @Column
    public String url;
    @Column
    public String name;

    @Override
    public String toString() {
        return "Bizhi{" +
                "id=" + id +
                ", status=" + status +
                ", kind='" + kind + '\'' +
                ", classes='" + classes + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
