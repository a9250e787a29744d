/*
 * Wraps a single task id string, the only field this type carries.
 */
package com.brineno.riddlegenerator.entity

data class TtsPostResult(val taskId: String)
