package com.galneza.net.http.sign;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilTest {

    @Test
    public void signsTheSortedParamsThenKeyAndTimestamp() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("sessionid", "abc");
        params.put("appid", 1001);
        params.put("loginstatus", 1);
        // MD5 of "appid=1001&loginstatus=1&sessionid=abc" + "key" + "1700000000"
        assertEquals("bb173ccd3b01972594827a3e72eb66c4", SignUtil.sign(params, "key", "1700000000"));
    }
}
