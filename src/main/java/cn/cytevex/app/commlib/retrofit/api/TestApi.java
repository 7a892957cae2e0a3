/*
 * Declares one POST that takes no arguments and sends no token; its relative URL carries a query
 * string, and the endpoint path is appended to the last query value.
 */
package cn.cytevex.app.commlib.retrofit.api;

import cn.cytevex.app.commlib.retrofit.Res;

import retrofit2.Call;
import retrofit2.http.POST;

public interface TestApi {

    String SERVER_ROUTE = "index.php?g=Web&c=Mock&o=simple&projectID=43&uri=wyc/v4.9/recept/customer";

    /**
     * 查询航线
     */
    @POST(SERVER_ROUTE + "/queryFlightWay")
    Call<Res> queryFlightWay();
}
