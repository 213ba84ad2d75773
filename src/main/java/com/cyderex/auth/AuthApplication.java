/*
 * Starts the Spring Boot application, whose component scanning picks up the controller package
 * beneath it.
 */
package com.cyderex.auth;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description: 统一认证模块服务
 */
@SpringBootApplication
public class AuthApplication {

    public static void main(String[] args){
        SpringApplication.run(AuthApplication.class, args);
    }

}
