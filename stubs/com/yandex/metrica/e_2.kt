// Stand-in for the Yandex AppMetrica SDK's e interface (not served by any registry).
package com.yandex.metrica

interface e_2
