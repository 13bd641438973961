/*
 * Maps ChatListModelNew to a WCDB table. Each static Field carries a column name and a numeric id
 * from 1 to 18, and the static block registers a typed column definition for each. extractObject
 * and bindField switch on those ids to copy values between the object's public fields and a
 * PreparedStatement. The text, id and body columns are checked for NULL in both directions, while
 * primitive columns are read and bound directly. id is an auto-increment primary key, and
 * isAutoIncrement with setLastInsertRowId lets an insert fill it in.
 */
package com.ixdevex.uplive.chat.model;

import com.tencent.wcdb.core.PreparedStatement;
import com.tencent.wcdb.orm.Binding;
import com.tencent.wcdb.orm.Field;
import com.tencent.wcdb.orm.TableBinding;
import com.tencent.wcdb.winq.ColumnConstraint;
import com.tencent.wcdb.winq.ColumnDef;
import com.tencent.wcdb.winq.ColumnType;

public class DBChatListModelNew implements TableBinding<ChatListModelNew> {
    /**
     * Shared column-definition holder returned by baseBinding; the static block fills it once.
     */
    private static final Binding baseBinding = new Binding();

    /**
     * Must be declared before the Field constants, because each of them receives INSTANCE during
     * static initialization, which runs in textual order.
     */
    public static final DBChatListModelNew INSTANCE = new DBChatListModelNew();

    /**
     * The number is the field id that extractObject and bindField switch on, so ids must stay
     * unique and in step with those switch cases.
     */
    public static final Field<ChatListModelNew> conversationType = new Field<ChatListModelNew>("conversationType", INSTANCE, 1, false, false);

    public static final Field<ChatListModelNew> str2 = new Field<ChatListModelNew>("str2", INSTANCE, 2, false, false);

    public static final Field<ChatListModelNew> str3 = new Field<ChatListModelNew>("str3", INSTANCE, 3, false, false);

    public static final Field<ChatListModelNew> str4 = new Field<ChatListModelNew>("str4", INSTANCE, 4, false, false);

    public static final Field<ChatListModelNew> str5 = new Field<ChatListModelNew>("str5", INSTANCE, 5, false, false);

    public static final Field<ChatListModelNew> l1 = new Field<ChatListModelNew>("l1", INSTANCE, 6, false, false);

    public static final Field<ChatListModelNew> l2 = new Field<ChatListModelNew>("l2", INSTANCE, 7, false, false);

    /**
     * The two true flags mark id as the auto-increment primary key, matching the constraint added
     * in the static block.
     */
    public static final Field<ChatListModelNew> id = new Field<ChatListModelNew>("id", INSTANCE, 8, true, true);

    public static final Field<ChatListModelNew> badge = new Field<ChatListModelNew>("badge", INSTANCE, 9, false, false);

    public static final Field<ChatListModelNew> mType = new Field<ChatListModelNew>("mType", INSTANCE, 10, false, false);

    public static final Field<ChatListModelNew> rid = new Field<ChatListModelNew>("rid", INSTANCE, 11, false, false);

    public static final Field<ChatListModelNew> sid = new Field<ChatListModelNew>("sid", INSTANCE, 12, false, false);

    public static final Field<ChatListModelNew> type = new Field<ChatListModelNew>("type", INSTANCE, 13, false, false);

    public static final Field<ChatListModelNew> gid = new Field<ChatListModelNew>("gid", INSTANCE, 14, false, false);

    public static final Field<ChatListModelNew> chatWithId = new Field<ChatListModelNew>("chatWithId", INSTANCE, 15, false, false);

    public static final Field<ChatListModelNew> receiveTime = new Field<ChatListModelNew>("receiveTime", INSTANCE, 16, false, false);

    public static final Field<ChatListModelNew> body = new Field<ChatListModelNew>("body", INSTANCE, 17, false, false);

    public static final Field<ChatListModelNew> mFormat = new Field<ChatListModelNew>("mFormat", INSTANCE, 18, false, false);

    static {
        // Runs after every Field constant above has been created. Both int and long fields map to
        // ColumnType.Integer, and body is the only BLOB column.
        baseBinding.addColumnDef(new ColumnDef(conversationType, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(str2, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(str3, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(str4, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(str5, ColumnType.Text));
        baseBinding.addColumnDef(new ColumnDef(l1, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(l2, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(id, ColumnType.Integer)
                .constraint(new ColumnConstraint().primaryKey().autoIncrement()));
        baseBinding.addColumnDef(new ColumnDef(badge, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(mType, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(rid, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(sid, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(type, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(gid, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(chatWithId, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(receiveTime, ColumnType.Integer));
        baseBinding.addColumnDef(new ColumnDef(body, ColumnType.BLOB));
        baseBinding.addColumnDef(new ColumnDef(mFormat, ColumnType.Integer));
    }

    @Override
    public boolean isAutoIncrement(ChatListModelNew object) {
        // Reports auto-increment when id equals 0; the insert then takes its key from the
        // database, and setLastInsertRowId stores that key back.
        return object.id == 0;
    }

    @Override
    public void setLastInsertRowId(ChatListModelNew object, long rowId) {
        // Stores the row id assigned by the insert, so the in-memory object carries the same key
        // as its row.
        object.id = rowId;
    }

    @Override
    public Field<ChatListModelNew>[] allBindingFields() {
        // Every column takes part in binding, in allFields order.
        return allFields();
    }

    public static Field<ChatListModelNew>[] allFields() {
        // Builds a fresh array in declaration order on each call, so a caller changing it does not
        // affect other callers.
        return new Field[]{
                conversationType, str2, str3, str4, str5, l1, l2, id, badge, mType, rid, sid, type, gid, chatWithId, receiveTime, body, mFormat
        };
    }

    @Override
    public Binding baseBinding() {
        return baseBinding;
    }

    @Override
    public Class<ChatListModelNew> bindingType() {
        return ChatListModelNew.class;
    }

    @Override
    public <R extends ChatListModelNew> R extractObject(Field<ChatListModelNew>[] fields, PreparedStatement preparedStatement, Class<R> returnTypeClass) throws ReflectiveOperationException {
        // Requires returnTypeClass to have an accessible no-argument constructor; a failure
        // surfaces as a ReflectiveOperationException subclass.
        R obj = returnTypeClass.newInstance();
        // index is the result column position and advances for every field, matched or not, so
        // fields must list columns in the order the statement returns them. For example, fields
        // {id, badge} reads id from column 0 and badge from column 1.
        int index = 0;
        for (Field<ChatListModelNew> f : fields) {
            // A field id outside 1 to 18 matches no case, and its column is skipped.
            switch (f.getFieldId()) {
                case 1:
                    // A NULL text column leaves the field at its default null instead of
                    // assigning.
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.conversationType = preparedStatement.getText(index);
                    }
                    break;
                case 2:
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.str2 = preparedStatement.getText(index);
                    }
                    break;
                case 3:
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.str3 = preparedStatement.getText(index);
                    }
                    break;
                case 4:
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.str4 = preparedStatement.getText(index);
                    }
                    break;
                case 5:
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        obj.str5 = preparedStatement.getText(index);
                    }
                    break;
                case 6:
                    // Primitive fields take the statement's value with no NULL check.
                    obj.l1 = preparedStatement.getLong(index);
                    break;
                case 7:
                    obj.l2 = preparedStatement.getLong(index);
                    break;
                case 8:
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        // Only a non-NULL id replaces the default null.
                        obj.id = preparedStatement.getLong(index);
                    }
                    break;
                case 9:
                    obj.badge = preparedStatement.getInt(index);
                    break;
                case 10:
                    obj.mType = preparedStatement.getInt(index);
                    break;
                case 11:
                    obj.rid = preparedStatement.getLong(index);
                    break;
                case 12:
                    obj.sid = preparedStatement.getLong(index);
                    break;
                case 13:
                    obj.type = preparedStatement.getInt(index);
                    break;
                case 14:
                    obj.gid = preparedStatement.getLong(index);
                    break;
                case 15:
                    obj.chatWithId = preparedStatement.getLong(index);
                    break;
                case 16:
                    obj.receiveTime = preparedStatement.getLong(index);
                    break;
                case 17:
                    if (preparedStatement.getColumnType(index) != ColumnType.Null) {
                        // A NULL body column leaves the field null.
                        obj.body = preparedStatement.getBLOB(index);
                    }
                    break;
                case 18:
                    obj.mFormat = preparedStatement.getInt(index);
                    break;
            }
            ++index;
        }
        return obj;
    }

    @Override
    public void bindField(ChatListModelNew object, Field<ChatListModelNew> field, int index, PreparedStatement preparedStatement) {
        // The caller supplies index as the bind position. Each case writes one field there,
        // binding SQL NULL for a null string, id or body. A field id outside 1 to 18 binds
        // nothing.
        switch (field.getFieldId()) {
            case 1:
                if (object.conversationType != null) {
                    preparedStatement.bindText(object.conversationType, index);
                } else {
                    preparedStatement.bindNull(index);
                }
                break;
            case 2:
                if (object.str2 != null) {
                    preparedStatement.bindText(object.str2, index);
                } else {
                    preparedStatement.bindNull(index);
                }
                break;
            case 3:
                if (object.str3 != null) {
                    preparedStatement.bindText(object.str3, index);
                } else {
                    preparedStatement.bindNull(index);
                }
                break;
            case 4:
                if (object.str4 != null) {
                    preparedStatement.bindText(object.str4, index);
                } else {
                    preparedStatement.bindNull(index);
                }
                break;
            case 5:
                if (object.str5 != null) {
                    preparedStatement.bindText(object.str5, index);
                } else {
                    preparedStatement.bindNull(index);
                }
                break;
            case 6:
                preparedStatement.bindInteger(object.l1, index);
                break;
            case 7:
                preparedStatement.bindInteger(object.l2, index);
                break;
            case 8:
                if (object.id != null) {
                    // The Long is unboxed only after the null check above.
                    preparedStatement.bindInteger(object.id, index);
                } else {
                    preparedStatement.bindNull(index);
                }
                break;
            case 9:
                preparedStatement.bindInteger(object.badge, index);
                break;
            case 10:
                preparedStatement.bindInteger(object.mType, index);
                break;
            case 11:
                preparedStatement.bindInteger(object.rid, index);
                break;
            case 12:
                preparedStatement.bindInteger(object.sid, index);
                break;
            case 13:
                preparedStatement.bindInteger(object.type, index);
                break;
            case 14:
                preparedStatement.bindInteger(object.gid, index);
                break;
            case 15:
                preparedStatement.bindInteger(object.chatWithId, index);
                break;
            case 16:
                preparedStatement.bindInteger(object.receiveTime, index);
                break;
            case 17:
                if (object.body != null) {
                    preparedStatement.bindBLOB(object.body, index);
                } else {
                    preparedStatement.bindNull(index);
                }
                break;
            case 18:
                preparedStatement.bindInteger(object.mFormat, index);
                break;
        }
    }
}
