package app.cache.info;

import app.cache.model.InfoResponse;

import java.util.Map;

import q.b.f;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

public interface InfoApi {
    /**
     * Uses the same path as HistoryApi, so requests differ only by the map passed in.
     */
    @d
    @l_2("getRequest.aspx")
    f<InfoResponse> requestInfo(@c_2 Map<String, String> map);
}
