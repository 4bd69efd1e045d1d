package com.obsano.loopsbycdub.utilities

// Database
const val DATABASE_NAME = "Loops"
