package com.mirinia.heatwindcalc

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class Screen1OnCreateClosure(p1: Any?) : FunctionReferenceImpl(1, p1, screen1::class.java, "btncalculatehi_pressed", "btncalculatehi_pressed(Ljava/lang/Object;)V", 0), Function1<Any, kotlin.Unit> {

        public override fun invoke(p1: Any) {
                return (receiver as screen1).btncalculatehi_pressed(p1)
        }

}
