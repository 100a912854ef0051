package com.priritec.priritec.presenter;

import com.priritec.priritec.view.IView;

import retrofit2.Response;

public abstract class BasePresenter<I extends IView> {

    private I view = null;

    public I getView() {
        return view;
    }

    public void setView(I view) {
        this.view = view;
    }

    /**
     * Returns true when the response carries an error body, after reporting it; requires view to
     * be set, or this throws.
     */
    public boolean handleError(Response<Object> response) {
        // errorBody() is non-null for unsuccessful responses, so false here means the response
        // succeeded.
        if (response.errorBody() != null) {
            try {
                view.onError(response.errorBody().string());
            } catch (Exception e) {
                e.printStackTrace();
                // A body that cannot be read is reported as a null message, and it still counts as
                // an error.
                view.onError(null);
            }

            return true;
        }
        return false;
    }

}
