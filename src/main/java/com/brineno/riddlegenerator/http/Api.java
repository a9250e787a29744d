package com.brineno.riddlegenerator.http;

/**
 * 项目的Api接口
 */

public interface Api {
}
