package unnamed;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The base of the app's greenDAO DAOs in the user's database, so the live room can hold any of
 * them (records, props, switches) under one type.
 */
public abstract class BaseDao<T, K> extends AbstractDao<T, K> {
    public BaseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Deletes the rows of the entities, in one transaction. */
    public void deleteAll(Iterable<T> entities) {
        deleteInTx(entities);
    }
}
