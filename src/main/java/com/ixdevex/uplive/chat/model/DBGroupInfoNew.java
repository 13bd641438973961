/*
 * Maps GroupInfoNew objects to a WCDB table of thirteen columns, from gid through M4. The static
 * fields and the static block describe the columns once. The ORM calls bindField to write an
 * object's values into statement parameters, extractObject to build an object from a result row,
 * and isAutoIncrement with setLastInsertRowId around inserts. Field ids 1 to 13 are the key that
 * both switch statements use, so a field's id, its case labels and its column definition must
 * change together.
 */
package com.ixdevex.uplive.chat.model;

import com.tencent.wcdb.core.PreparedStatement;
import com.tencent.wcdb.orm.Binding;
import com.tencent.wcdb.orm.Field;
import com.tencent.wcdb.orm.TableBinding;
import com.tencent.wcdb.winq.ColumnConstraint;
import com.tencent.wcdb.winq.ColumnDef;
import com.tencent.wcdb.winq.ColumnType;

public class DBGroupInfoNew implements TableBinding<GroupInfoNew> {

    /**
     * Shared column definitions, filled once by the static block and handed out by baseBinding().
     */
    private final static Binding baseBinding = new Binding();

    /**
     * Must be created before the Field constants, because static initializers run in text order
     * and each Field is constructed with this instance; declared below them, it would still be
     * null when they are built.
     */
    public final static DBGroupInfoNew INSTANCE = new DBGroupInfoNew();

    /**
     * The third argument is the field id that bindField and extractObject switch on. Only gid
     * passes true for both boolean flags, which matches the primary-key auto-increment constraint
     * its column gets in the static block.
     */
    public final static Field<GroupInfoNew> gid = new Field<>("gid", INSTANCE, 1, true, true);
    public final static Field<GroupInfoNew> name = new Field<>("name", INSTANCE, 2, false, false);
    public final static Field<GroupInfoNew> identity = new Field<>("identity", INSTANCE, 3, false, false);
    public final static Field<GroupInfoNew> guid = new Field<>("guid", INSTANCE, 4, false, false);
    public final static Field<GroupInfoNew> total = new Field<>("total", INSTANCE, 5, false, false);
    public final static Field<GroupInfoNew> limit = new Field<>("limit", INSTANCE, 6, false, false);
    public final static Field<GroupInfoNew> createTime = new Field<>("createTime", INSTANCE, 7, false, false);
    public final static Field<GroupInfoNew> status = new Field<>("status", INSTANCE, 8, false, false);
    public final static Field<GroupInfoNew> msgOnoff = new Field<>("msgOnoff", INSTANCE, 9, false, false);
    public final static Field<GroupInfoNew> groupType = new Field<>("groupType", INSTANCE, 10, false, false);
    public final static Field<GroupInfoNew> announcement = new Field<>("announcement", INSTANCE, 11, false, false);
    public final static Field<GroupInfoNew> groupAvatar = new Field<>("groupAvatar", INSTANCE, 12, false, false);
    public final static Field<GroupInfoNew> M4 = new Field<>("M4", INSTANCE, 13, false, false);

    static {
        // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so gid is the table's rowid
        // alias and is the column that receives the id passed to setLastInsertRowId.
        ColumnDef gidDef = new ColumnDef(gid, ColumnType.Integer);
        gidDef.constraint(new ColumnConstraint().primaryKey().autoIncrement());

        // Columns are added in field-id order; groupType is declared Text even though the columns
        // around it are Integer.
        baseBinding.addColumnDef(gidDef);
        baseBinding.addColumnDef(new ColumnDef(name, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(identity, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(guid, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(total, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(limit, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(createTime, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(status, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(msgOnoff, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(groupType, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(announcement, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(groupAvatar, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(M4, ColumnType.Text));

    }

    /**
     * i is the statement parameter index to fill. gid, name and the text columns bind NULL when
     * their value is null, while ids 3 to 9 are bound directly as integers. An unknown id falls to
     * default and leaves parameter i unbound.
     */
    @Override
    public void bindField(GroupInfoNew groupInfo, Field<GroupInfoNew> field, int i, PreparedStatement preparedStatement) {
        switch (field.getFieldId()) {
            case 1:
                if (groupInfo.gid != null)
                    preparedStatement.bindInteger(groupInfo.gid, i);
                else
                    preparedStatement.bindNull(i);
                break;
            case 2:
                if (groupInfo.name != null)
                    preparedStatement.bindText(groupInfo.name, i);
                else
                    preparedStatement.bindNull(i);
                break;
            case 3:
                preparedStatement.bindInteger(groupInfo.identity, i);
                break;
            case 4:
                preparedStatement.bindInteger(groupInfo.guid, i);
                break;
            case 5:
                preparedStatement.bindInteger(groupInfo.total, i);
                break;
            case 6:
                preparedStatement.bindInteger(groupInfo.limit, i);
                break;
            case 7:
                preparedStatement.bindInteger(groupInfo.createTime, i);
                break;
            case 8:
                preparedStatement.bindInteger(groupInfo.status, i);
                break;
            case 9:
                preparedStatement.bindInteger(groupInfo.msgOnoff, i);
                break;
            case 10:
                if (groupInfo.groupType != null)
                    preparedStatement.bindText(groupInfo.groupType, i);
                else
                    preparedStatement.bindNull(i);
                break;
            case 11:
                if (groupInfo.announcement != null)
                    preparedStatement.bindText(groupInfo.announcement, i);
                else
                    preparedStatement.bindNull(i);
                break;
            case 12:
                if (groupInfo.groupAvatar != null)
                    preparedStatement.bindText(groupInfo.groupAvatar, i);
                else
                    preparedStatement.bindNull(i);
                break;
            case 13:
                if (groupInfo.M4 != null)
                    preparedStatement.bindText(groupInfo.M4, i);
                else
                    preparedStatement.bindNull(i);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the result through the class's no-arg constructor, so R needs one that newInstance
     * can reach, or a ReflectiveOperationException propagates. idx is the result column index and
     * moves once per entry in fields, so the statement's columns must follow the array's order:
     * for fields {name, gid}, column 0 is read as name and column 1 as gid.
     */
    @Override
    public <R extends GroupInfoNew> R extractObject(Field<GroupInfoNew>[] fields, PreparedStatement preparedStatement, Class<R> aClass) throws ReflectiveOperationException {
        R result = aClass.newInstance();
        int idx = 0;

        for (Field<GroupInfoNew> field : fields) {
            switch (field.getFieldId()) {
                case 1:
                    // A NULL column leaves gid as the new instance set it instead of storing
                    // anything; the text cases below follow the same rule.
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null)
                        result.gid = preparedStatement.getLong(idx);
                    break;
                case 2:
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null)
                        result.name = preparedStatement.getText(idx);
                    break;
                case 3:
                    // Integer columns 3 to 9 are read with no NULL check, so a NULL cell stores
                    // whatever getInt or getLong returns for it.
                    result.identity = preparedStatement.getInt(idx);
                    break;
                case 4:
                    result.guid = preparedStatement.getLong(idx);
                    break;
                case 5:
                    result.total = preparedStatement.getInt(idx);
                    break;
                case 6:
                    result.limit = preparedStatement.getInt(idx);
                    break;
                case 7:
                    result.createTime = preparedStatement.getInt(idx);
                    break;
                case 8:
                    result.status = preparedStatement.getInt(idx);
                    break;
                case 9:
                    result.msgOnoff = preparedStatement.getInt(idx);
                    break;
                case 10:
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null)
                        result.groupType = preparedStatement.getText(idx);
                    break;
                case 11:
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null)
                        result.announcement = preparedStatement.getText(idx);
                    break;
                case 12:
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null)
                        result.groupAvatar = preparedStatement.getText(idx);
                    break;
                case 13:
                    if (preparedStatement.getColumnType(idx) != ColumnType.Null)
                        result.M4 = preparedStatement.getText(idx);
                    break;
                default:
                    break;
            }
            // Advances for every field, unknown ids included, so later fields stay lined up with
            // their columns.
            idx++;
        }

        return result;
    }

    /**
     * A gid of 0 marks the object as needing a key assigned by the database; after such an insert,
     * the row id is handed to setLastInsertRowId.
     */
    @Override
    public boolean isAutoIncrement(GroupInfoNew groupInfo) {
        return groupInfo.gid == 0;
    }

    @Override
    public void setLastInsertRowId(GroupInfoNew groupInfo, long l) {
        groupInfo.gid = l;
    }

    /**
     * Each call builds a new array in field-id order, so a caller may trim or reorder it without
     * affecting other callers.
     */
    public static Field<GroupInfoNew>[] allFields() {
        return new Field[] {
                gid,
                name,
                identity,
                guid,
                total,
                limit,
                createTime,
                status,
                msgOnoff,
                groupType,
                announcement,
                groupAvatar,
                M4
        };
    }

    /**
     * Matches allFields() in both content and order.
     */
    @Override
    public Field<GroupInfoNew>[] allBindingFields() {
        return new Field[] {
                gid,
                name,
                identity,
                guid,
                total,
                limit,
                createTime,
                status,
                msgOnoff,
                groupType,
                announcement,
                groupAvatar,
                M4
        };
    }

    /**
     * Returns the single Binding built in the static block, shared by every call.
     */
    @Override
    public Binding baseBinding() {
        return baseBinding;
    }

    @Override
    public Class<GroupInfoNew> bindingType() {
        return GroupInfoNew.class;
    }
}
