/*
 * Exception whose message is the failure reason; the chain raises it on cancellation.
 */
package com.brineno.riddlegenerator.maker

class MakerException(failReason: String) : Exception(failReason) {
}
