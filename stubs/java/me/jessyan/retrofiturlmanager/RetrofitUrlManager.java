// Stand-in for the Retrofit URL manager, which can't be had here: a request with the header
// "Domain-Name: name" goes to the URL put under that name, its path appended.
package me.jessyan.retrofiturlmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private final Map<String, String> domains = new ConcurrentHashMap<>();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void putDomain(String name, String url) {
        domains.put(name, url);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Request request = chain.request();
            String domain = domains.get(String.valueOf(request.header("Domain-Name")));
            if (domain == null) {
                return chain.proceed(request);
            }
            HttpUrl.Builder url = HttpUrl.get(domain).newBuilder().encodedQuery(request.url().encodedQuery());
            for (String segment : request.url().pathSegments()) {
                url.addPathSegment(segment);
            }
            return chain.proceed(request.newBuilder().removeHeader("Domain-Name").url(url.build()).build());
        });
    }
}
