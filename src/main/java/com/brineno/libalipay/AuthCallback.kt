package com.brineno.libalipay

/**
 * The receiver of an Alipay authorization started through AlipayApi.
 */
interface AuthCallback
