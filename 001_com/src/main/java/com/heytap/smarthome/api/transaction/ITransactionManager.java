package com.heytap.smarthome.api.transaction;

import java.util.concurrent.Executor;

public interface ITransactionManager {

    void startTransaction(BaseTransaction transaction, Executor scheduler);
}
