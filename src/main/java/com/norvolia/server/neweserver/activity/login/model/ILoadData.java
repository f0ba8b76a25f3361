/*
 * Declares the store base-data fetches, each reporting through an OnGetLisenter callback. Only
 * fetchPayModelDataNew is given a store id. The others receive just the callback, so the store
 * they work for must come from state the implementation already holds.
 */
package com.norvolia.server.neweserver.activity.login.model;

/**
 * The base-data fetches of a store, each mirrored into its local table.
 */
public interface ILoadData {

    void fetchPayModelDataNew(String storeId, OnGetLisenter onGetLisenter);

    void fetchFoodPacageDataNew(OnGetLisenter onGetLisenter);

    void fetchFoodPacageCountentDataNew(OnGetLisenter onGetLisenter);

    void fetchFoodTypeDishDataNew(OnGetLisenter onGetLisenter);

    void fetchDishDataNew(OnGetLisenter onGetLisenter);

    void fetchCashierDataNew(OnGetLisenter onGetLisenter);

    void fetchDataDishTasteNew(OnGetLisenter onGetLisenter);

    void fetchDishMakeType(OnGetLisenter onGetLisenter);

    void fetchDishSize(OnGetLisenter onGetLisenter);

    void fetchDishGarnish(OnGetLisenter onGetLisenter);

    void fetchAreaCodeList(OnGetLisenter onGetLisenter);
}
