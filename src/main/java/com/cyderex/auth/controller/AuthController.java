/*
 * Exposes GET /auth/ticket, which passes a login ticket to the authentication service at syUrl and
 * returns the user it reports. Responses always hold syUser and cyderexUser, the latter left
 * empty; failures add an error entry, and a blank ticket fails before any network call.
 */
package com.cyderex.auth.controller;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 统一认证服务控制器
 */
@RestController
@RequestMapping(value = "/auth")
public class AuthController {
    /**
     * Milliseconds for HttpUtil.get, capping the remote call at 30 seconds.
     */
    private static final int TIME_OUT = 30000;

    @Value("${syUrl}")
    private String syUrl;


    @CrossOrigin(origins = "*")
    @GetMapping(value = "/ticket")
    public Map getUserBySyToken(String ticket) throws Exception {
        //判断ticket是否为空
        if(StrUtil.isBlank(ticket)){
            Map hashMap = new HashMap(3);
            hashMap.put("syUser", "");
            hashMap.put("cyderexUser", "");
            hashMap.put("error", "ticket不能为空");
            return hashMap;
        }

        //调用统一认证模块进行用户登录
        String newUrl = syUrl + "?ticket=" + URLEncoder.encode(ticket, "UTF-8");
        System.out.println(syUrl);

        String json = HttpUtil.get(newUrl,TIME_OUT);

        //解析统一认证模块用户返回的结果
        JSONObject syResult = JSONObject.parseObject(json);
        // A blank or absent result string means login failed, and the service's message becomes
        // the error.
        String syUserStr = (String)syResult.get("result");
        Map rMap =  new HashMap();
        if(StrUtil.isBlank(syUserStr)){
            rMap.put("syUser", "");
            rMap.put("cyderexUser", "");
            rMap.put("error", syResult.get("message"));
        }else{
            // Parses the nested JSON string so callers get user fields, not escaped text.
            rMap.put("syUser", JSONObject.parseObject(syUserStr));
            rMap.put("cyderexUser","");
        }
        return rMap;
    }
}
