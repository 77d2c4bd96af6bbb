package com.google.accompanist.swiperefresh

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

class i_2(isRefreshing: Boolean) {
   private val a = Animatable(0f)

   /**
    * A [MutatorMutex] which makes animations happen one-at-a-time
    */
   private val b = MutatorMutex()

   /**
    * Compose state, so anything reading e() or f() recomposes when g() or h() changes it.
    */
   private val c = mutableStateOf(isRefreshing)
   private val d = mutableStateOf(false)

   // Animates the indicator offset to the given value.
   suspend fun b(offset: Float) {
      b.mutate {
         a.animateTo(offset)
      }
   }

   // Moves the indicator offset by the given delta at once, with user-input priority.
   suspend fun c(delta: Float) {
      // UserInput outranks the default priority used by b(), so a drag cancels a running
      // animation, and b() cannot interrupt a drag in progress.
      b.mutate(MutatePriority.UserInput) {
         a.snapTo(a.value + delta)
      }
   }

   /**
    * The current offset for the indicator.
    */
   fun d(): Float = a.value

   // Whether a refresh is running.
   fun e(): Boolean = c.value

   // Whether a swipe is in progress.
   fun f(): Boolean = d.value

   fun g(value: Boolean) {
      c.value = value
   }

   fun h(value: Boolean) {
      d.value = value
   }
}
