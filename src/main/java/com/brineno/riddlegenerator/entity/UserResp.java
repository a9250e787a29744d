/*
 * Wraps a single User as the user field of a response.
 */
package com.brineno.riddlegenerator.entity;

public class UserResp {
     public User user;
}
