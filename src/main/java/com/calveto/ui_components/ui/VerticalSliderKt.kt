package com.calveto.ui_components.ui
