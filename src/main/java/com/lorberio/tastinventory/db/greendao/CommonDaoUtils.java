/*
 * Wraps one greenDAO DAO keyed by Long and forwards each call straight to it, adding no caching or
 * checks of its own, so every method acts on the single table that DAO maps.
 */
package com.lorberio.tastinventory.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 通用的增删改查，包一个实体的 DAO
 */
public class CommonDaoUtils<T> {
    private final AbstractDao<T, Long> mEntityDao;

    public CommonDaoUtils(Class<T> entityClass, AbstractDao<T, Long> entityDao) {
        mEntityDao = entityDao;
    }

    /** 插入一条，实体的 id 随之填上 */
    public long insert(T entity) {
        // Returns the new row id, which the generated DAOs also write into the entity's id through
        // updateKeyAfterInsert.
        return mEntityDao.insert(entity);
    }

    /** 在一个事务里插入多条 */
    public void insertMultiple(List<T> entityList) {
        mEntityDao.insertInTx(entityList);
    }

    public void update(T entity) {
        mEntityDao.update(entity);
    }

    /** 删除一条（callers also pass elements of raw lists, hence Object） */
    @SuppressWarnings("unchecked")
    public void delete(Object entity) {
        // The cast is unchecked, so an object of another type is not rejected at this line.
        mEntityDao.delete((T) entity);
    }

    public void deleteAll() {
        mEntityDao.deleteAll();
    }

    public List<T> queryAll() {
        return mEntityDao.loadAll();
    }

    /** 按主键查询，没有时为 null */
    public T queryById(long key) {
        return mEntityDao.load(key);
    }

    public QueryBuilder<T> getQueryBuilder() {
        // Each call returns a new builder, so conditions added to one do not carry over to the
        // next.
        return mEntityDao.queryBuilder();
    }
}
