/*
 * Wraps one shared LiteOrm database named task.db behind a lazily created singleton and offers
 * insert, save, update, query and delete helpers. Every helper goes through getOrmDataBase, so the
 * first call of any of them opens the database in cascade mode with TaskApplication.getContext(),
 * and later calls reuse it. Query helpers build where clauses as text, joining conditions with AND
 * in call order, and run them at once, returning lists rather than builders.
 */
package com.lorberio.tastinventory.db.liteorm;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.lorberio.tastinventory.TaskApplication;

import java.util.List;

public class OrmDBHelper {
    /**
     * Static, so one opened database is shared by every caller; it stays null until getOrmDataBase
     * first runs.
     */
    private static LiteOrm mLiteOrm;
    private final String ORM_DB_NAME = "task.db";
    private boolean isOpenOrmLog = true;

    private OrmDBHelper(){

    }

    private static class Holder{
        /**
         * Created on the first call of getInstance, because the JVM initialises Holder only when
         * it is first referenced.
         */
        private static OrmDBHelper instance = new OrmDBHelper();
    }

    public static OrmDBHelper getInstance(){

        return Holder.instance;
    }


    public LiteOrm getOrmDataBase() {
        if(mLiteOrm == null) {
            mLiteOrm = LiteOrm.newCascadeInstance(TaskApplication.getContext(), ORM_DB_NAME);
        }
        // Runs on every access, so the current isOpenOrmLog value applies on each call.
        mLiteOrm.setDebugged(isOpenOrmLog);
        return mLiteOrm;
    }

    //以下对数据库操作进行封装
    /**
     * @param t
     * @returnUtils 添加单条数据
     */
    public <T> long insert(T t) {
        return getOrmDataBase().insert(t);
    }

    /**
     * @param t
     * @returnUtils 保存单条数据 保存数据时，若对应主键的数据已经存在，则覆盖更新
     */
    public <T> long save(T t) {
        return getOrmDataBase().save(t);
    }

    /**
     * @param t
     * @returnUtils 更新数据
     */
    public <T> void update(T t) {
        getOrmDataBase().update(t);

    }

    /**
     * @param updateValues
     * @returnUtils 根据Column values更新
     */
    public <T> void updateByColumnValues(WhereBuilder builder, ColumnsValue updateValues) {
        // Uses ConflictAlgorithm.None; only rows matching builder receive updateValues.
        getOrmDataBase().update(builder, updateValues, ConflictAlgorithm.None);

    }

    /**
     * @param list
     * @returnUtils 批量添加 插入多条数据
     */
    public <T> void insertAll(List<T> list) {
        // Goes through save rather than insert, so an element whose key already exists overwrites
        // the stored row.
        getOrmDataBase().save(list);
    }

    /**
     * @param cla
     * @param <T>
     * @return 获取全部数据
     */
    public <T> List<T> getQueryAll(Class<T> cla) {
        return getOrmDataBase().query(cla);
    }

    public <T> List<T> getQueryAllByUid(Class<T> cla, Object[] value) {
        // value supplies the bound argument for uid=?, so it must hold exactly one element.
        return getOrmDataBase().query(new QueryBuilder<T>(cla).where("uid=?", value));
    }

    public <T> List<T> queryByBuilder(QueryBuilder qb) {
        return getOrmDataBase().query(qb);
    }

    public <T> Long queryCount(Class<T> cla) {
        return getOrmDataBase().queryCount(cla);
    }

    /**
     * @param cla
     * @return 获取全部数据, 单个条件的查询
     */
    public <T> List<T> getQueryByWhere(Class<T> cla, String field, Object[] value) {
        return getOrmDataBase().query(new QueryBuilder<T>(cla).where(field + "=?", value));
    }

    /**
     * @param cla
     * @return 获取全部数据, 两个条件的查询
     */
    public <T> List<T> getQueryByWhere2(Class<T> cla, String field1, Object[] value1, String field2, Object[] value2) {
        // The second test is LIKE, not equality, so value2 may carry % or _ wildcards; with none
        // it matches only the exact text.
        return getOrmDataBase().query(new QueryBuilder<T>(cla).where(field1+ "=?", value1)
                .whereAppendAnd().where(field2 + " like ?", value2));
    }

    /**
     * @param cla
     * @return 获取全部数据, 区间的查询
     */
    public <T> List<T> getQueryByWhereBetweenAnd(Class<T> cla, String field, Object start, Object end) {
        // Both bounds are exclusive: for whole numbers, start 10 and end 20 return rows with field
        // values 11 to 19.
        return getOrmDataBase().query(new QueryBuilder<T>(cla).whereGreaterThan(field, start)
                        .whereAppendAnd()
                        .whereLessThan(field, end)
        );
    }

    public <T> List<T> getQueryByWhereBetweenAndField(Class<T> cla, String field,
                                                        Object start, Object end, String field2, Object[] value) {
        return getOrmDataBase().query(new QueryBuilder<T>(cla).whereGreaterThan(field, start)
                .whereAppendAnd()
                .whereLessThan(field, end)
                .whereAppendAnd()
                .where(field2 + "=?", value));
    }

    /**
     * @param cla
     * @param field
     * @param value
     * @param start
     * @param length
     * @param <T>
     * @return 获取全部数据, 分页的查询 limit
     */
    public <T> List<T> getQueryByWhereLength(Class<T> cla, String field, Object[] value, int start, int length) {
        // start and length go straight into LiteOrm's limit. No ordering is set, so SQLite decides
        // which rows fall in a page.
        return getOrmDataBase().query(new QueryBuilder<T>(cla).where(field + "=?", value).limit(start, length));
    }


    public <T> List<T> getQueryByWhereLengthOrderBy(Class<T> cla, String field, Object[] value, int start, int length, String orderByColumn) {
        // Returns the same kind of page as getQueryByWhereLength, but SQL sorts by orderByColumn
        // descending before the limit applies.
        return getOrmDataBase().query(new QueryBuilder<T>(cla).where(field + "=?", value)
                .limit(start, length).appendOrderDescBy(orderByColumn));
    }

    /**
     * @param t
     * @returnUtils 删除单个数据
     */
    public <T> void delete(T t) {
        getOrmDataBase().delete(t);
    }

    /**
     * @param cla
     * @returnUtils 删除指定类的表的全部数据
     */
    public <T> void delete(Class<T> cla) {
        getOrmDataBase().delete(cla);
    }

    /**
     * @param list
     * @returnUtils 删除集合
     */
    public <T> void deleteList(List<T> list) {
        getOrmDataBase().delete(list);
    }

    /**
     * 删除当前数据库
     */
    public void deleteDatabase(){
        getOrmDataBase().deleteDatabase();
    }
}
