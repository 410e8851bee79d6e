package app.cache.history;

import app.cache.model.HistoryResponse;

import java.util.Map;

import q.b.f;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

public interface HistoryApi {
    /**
     * Uses the same path as InfoApi, so requests differ only by the map passed in.
     */
    @d
    @l_2("getRequest.aspx")
    f<HistoryResponse> requestHistory(@c_2 Map<String, String> map);
}
