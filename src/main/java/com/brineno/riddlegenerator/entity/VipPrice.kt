/*
 * Holds one named entry with a Double price and an Int countLimit.
 */
package com.brineno.riddlegenerator.entity

data class VipPrice(val name:String,val price:Double,val countLimit:Int)
