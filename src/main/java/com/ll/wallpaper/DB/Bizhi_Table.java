/*
 * Maps Bizhi objects to the SQLite table Bizhi for DBFlow. The static Property fields name each
 * column for typed queries such as those in BizhiControl. The SQL strings define the table and its
 * prepared insert, update and delete statements, and the bind methods fill those statements'
 * parameters from a model in column order. loadFromCursor does the reverse when rows are read. id
 * is the primary key and is the only condition in the update, delete and existence checks.
 */
package com.ll.wallpaper.DB;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Bizhi_Table extends ModelAdapter<Bizhi> {
  public static final Property<Integer> id = new Property<>(Bizhi.class, "id");

  public static final Property<Integer> status = new Property<>(Bizhi.class, "status");

  public static final Property<String> kind = new Property<>(Bizhi.class, "kind");

  public static final Property<String> classes = new Property<>(Bizhi.class, "classes");

  public static final Property<String> url = new Property<>(Bizhi.class, "url");

  public static final Property<String> name = new Property<>(Bizhi.class, "name");

  /**
   * This order matches the column order used by the creation, insert and update SQL below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, status, kind, classes, url, name};

  public Bizhi_Table(DatabaseDefinition db) {
    super(db);
  }

  @Override
  public final Class<Bizhi> getModelClass() {
    return Bizhi.class;
  }

  @Override
  public final String getTableName() {
    return "`Bizhi`";
  }

  @Override
  public final Bizhi newInstance() {
    return new Bizhi();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both id and `id` reach the backquoted cases; any other name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`status`": {
        return status;
      }
      case "`kind`": {
        return kind;
      }
      case "`classes`": {
        return classes;
      }
      case "`url`": {
        return url;
      }
      case "`name`": {
        return Bizhi_Table.name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Bizhi model) {
    // A null string is put as null, so the column receives SQL NULL.
    values.put("`id`", model.id);
    values.put("`status`", model.status);
    values.put("`kind`", model.kind != null ? model.kind : null);
    values.put("`classes`", model.classes != null ? model.classes : null);
    values.put("`url`", model.url != null ? model.url : null);
    values.put("`name`", model.name != null ? model.name : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Bizhi model, int start) {
    // start offsets the 1-based parameter indexes: with start 0, id binds to 1 and name to 6,
    // matching the six placeholders of the insert query.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.status);
    statement.bindStringOrNull(3 + start, model.kind != null ? model.kind : null);
    statement.bindStringOrNull(4 + start, model.classes != null ? model.classes : null);
    statement.bindStringOrNull(5 + start, model.url != null ? model.url : null);
    statement.bindStringOrNull(6 + start, model.name != null ? model.name : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Bizhi model) {
    // Parameters 1 to 6 are the SET values and 7 is the id in the WHERE clause, so a row keeps its
    // id: for id 5, both 1 and 7 receive 5.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.status);
    statement.bindStringOrNull(3, model.kind != null ? model.kind : null);
    statement.bindStringOrNull(4, model.classes != null ? model.classes : null);
    statement.bindStringOrNull(5, model.url != null ? model.url : null);
    statement.bindStringOrNull(6, model.name != null ? model.name : null);
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Bizhi model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Bizhi model) {
    // Each getter falls back to the cursor's default when the column is missing or null.
    model.id = cursor.getIntOrDefault("id");
    model.status = cursor.getIntOrDefault("status");
    model.kind = cursor.getStringOrDefault("kind");
    model.classes = cursor.getStringOrDefault("classes");
    model.url = cursor.getStringOrDefault("url");
    model.name = cursor.getStringOrDefault("name");
  }

  @Override
  public final boolean exists(Bizhi model, DatabaseWrapper wrapper) {
    // Counts the rows carrying the model's id; the result is true when at least one row matches.
    return SQLite.selectCountOf()
    .from(Bizhi.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Bizhi model) {
    // Matches on id alone, since id is the only primary key column.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run against a database that already has the table.
    return "CREATE TABLE IF NOT EXISTS `Bizhi`(`id` INTEGER, `status` INTEGER, `kind` TEXT, `classes` TEXT, `url` TEXT, `name` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Bizhi`(`id`,`status`,`kind`,`classes`,`url`,`name`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Bizhi` SET `id`=?,`status`=?,`kind`=?,`classes`=?,`url`=?,`name`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by id only, with the value bound in bindToDeleteStatement.
    return "DELETE FROM `Bizhi` WHERE `id`=?";
  }
}
