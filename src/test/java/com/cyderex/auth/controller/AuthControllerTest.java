/*
 * Integration test that starts a Python sign-on stub as a child process on port 18090, the port
 * the syUrl property points to, and sends /auth/ticket requests through MockMvc. The stub is
 * shared by all tests: it starts once before them and is stopped after.
 */
package com.cyderex.auth.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * @description: 统一认证服务控制器测试,统一认证模块由 stubs/sso.py 代替
 */
@SpringBootTest(properties = "syUrl=http://localhost:18090/sso")
@AutoConfigureMockMvc
class AuthControllerTest {
    private static Process sso;

    @Autowired
    private MockMvc mockMvc;

    @BeforeAll
    static void startSso() throws Exception {
        // The arguments give the port and one ticket-to-user pair, so only ticket t1 resolves, to
        // alice.
        sso = new ProcessBuilder("python3", "stubs/sso.py", "18090", "t1=alice").start();
        // Blocks until the stub writes its first output line, so no request is sent before it is
        // ready.
        new BufferedReader(new InputStreamReader(sso.getInputStream())).readLine();
    }

    @AfterAll
    static void stopSso() {
        // Ends the child process so the port is freed.
        sso.destroy();
    }

    @Test
    void ticket() throws Exception {
        mockMvc.perform(get("/auth/ticket").param("ticket", "t1"))
                .andExpect(jsonPath("$.syUser.userName").value("alice"));
        // t3 has no pair in the stub, so the controller reports an invalid ticket.
        mockMvc.perform(get("/auth/ticket").param("ticket", "t3"))
                .andExpect(jsonPath("$.error").value("ticket无效"));
        // With no ticket parameter at all, a different error is expected.
        mockMvc.perform(get("/auth/ticket"))
                .andExpect(jsonPath("$.error").value("ticket不能为空"));
    }
}
