/*
 * Singleton DataSource that forwards account queries to the local data source supplied when it is
 * first created. getInstance uses double-checked locking on the class, so only the first call's
 * arguments are kept and later arguments are ignored.
 */
package com.platform.usercenter.data.repository;

import com.platform.usercenter.domain.repository.DataSource;
import com.platform.usercenter.support.db.model.DBAccountEntity;

public class Repository implements DataSource {
    /**
     * Created once by getInstance and never reset in this class.
     */
    private static Repository INSTANCE;
    private final DataSource mLocalDataSource;
    private final DataSource mRemoteDataSource;


    public static Repository getInstance(DataSource localSource, DataSource remoteSource) {
        if (INSTANCE == null) {
            synchronized (Repository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Repository(localSource, remoteSource);
                }
            }
        }
        return INSTANCE;
    }

    private Repository(DataSource localDateSource, DataSource remoteDataSource) {
        mLocalDataSource = localDateSource;
        mRemoteDataSource = remoteDataSource;
    }


    @Override
    public boolean checkHasAccount() {
        // Each query here is answered by the local source alone.
        return mLocalDataSource.checkHasAccount();
    }

    @Override
    public DBAccountEntity getAccountEntity() {
        return mLocalDataSource.getAccountEntity();
    }

    @Override
    public String getToken() {
        return mLocalDataSource.getToken();
    }

}
