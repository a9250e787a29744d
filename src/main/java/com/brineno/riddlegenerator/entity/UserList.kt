/*
 * Wraps a list of User values in one data class with value-based equality.
 */
package com.brineno.riddlegenerator.entity

data class UserList(val userList: List<User>)
