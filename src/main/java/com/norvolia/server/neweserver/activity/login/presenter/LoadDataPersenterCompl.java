package com.norvolia.server.neweserver.activity.login.presenter;

import android.content.Context;

import com.norvolia.server.neweserver.activity.login.model.LoadModel;
import com.norvolia.server.neweserver.activity.login.model.OnGetLisenter;
import com.norvolia.server.neweserver.activity.login.view.ILoadDataView;

/**
 * Presenter of the base-data download. LoadData runs LoadModel's fetches one after another:
 * pay modes first (they set the store code the others send), dishes before package contents
 * (which take dish names from the dish list). The view hears loadDataSuccess once the last fetch
 * has answered, or loadDataErro at the first failed request, which ends the chain.
 */
public class LoadDataPersenterCompl {

    ILoadDataView iLoadDataView;
    Context context;
    LoadModel loadModel;
    String storeCode;

    public LoadDataPersenterCompl(ILoadDataView iLoadDataView, Context context) {
        this.iLoadDataView = iLoadDataView;
        this.context = context;
    }

    public void LoadData(String storeCode) {
        this.storeCode = storeCode;
        loadModel = new LoadModel(context);
        fetch(0);
    }

    private void fetch(final int step) {
        OnGetLisenter next = new OnGetLisenter() {
            @Override
            public void getFoodSuccess(String msg) {
                fetch(step + 1);
            }

            @Override
            public void getFoodErro(String msg) {
                iLoadDataView.loadDataErro(msg);
            }
        };
        switch (step) {
            case 0:
                loadModel.fetchPayModelDataNew(storeCode, next);
                break;
            case 1:
                loadModel.fetchDishDataNew(next);
                break;
            case 2:
                loadModel.fetchFoodPacageDataNew(next);
                break;
            case 3:
                loadModel.fetchFoodPacageCountentDataNew(next);
                break;
            case 4:
                loadModel.fetchFoodTypeDishDataNew(next);
                break;
            case 5:
                loadModel.fetchCashierDataNew(next);
                break;
            case 6:
                loadModel.fetchDataDishTasteNew(next);
                break;
            case 7:
                loadModel.fetchDishMakeType(next);
                break;
            case 8:
                loadModel.fetchDishSize(next);
                break;
            case 9:
                loadModel.fetchDishGarnish(next);
                break;
            case 10:
                loadModel.fetchAreaCodeList(next);
                break;
            default:
                iLoadDataView.loadDataSuccess();
                break;
        }
    }
}
