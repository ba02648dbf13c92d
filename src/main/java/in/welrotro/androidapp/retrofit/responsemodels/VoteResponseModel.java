/*
 * Wraps one SimpleStatusResponseModel, a public field that also has a getter and a setter. It is
 * null until it is set.
 */
package in.welrotro.androidapp.retrofit.responsemodels;

public class VoteResponseModel {
    public SimpleStatusResponseModel simpleStatusResponseModel;

    public SimpleStatusResponseModel getSimpleStatusResponseModel() {
        return simpleStatusResponseModel;
    }

    public void setSimpleStatusResponseModel(SimpleStatusResponseModel simpleStatusResponseModel) {
        this.simpleStatusResponseModel = simpleStatusResponseModel;
    }
}
