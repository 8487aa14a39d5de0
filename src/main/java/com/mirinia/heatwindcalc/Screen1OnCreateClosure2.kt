/*
 * Forwards its one argument to btncalculatewc_pressed on a receiver cast to screen1.
 */
package com.mirinia.heatwindcalc

internal class Screen1OnCreateClosure2(private val receiver: Any?) : Function1<Any, kotlin.Unit> {

        public override fun invoke(p1: Any) {
                return (receiver as screen1).btncalculatewc_pressed(p1)
        }

}
