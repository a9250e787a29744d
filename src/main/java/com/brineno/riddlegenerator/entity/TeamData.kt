/*
 * Three user counts: all users, direct users, and all indirect users.
 */
package com.brineno.riddlegenerator.entity

data class TeamData(val allUserCount: Int, val directUserCount: Int, val allIndirectUserCount: Int)
