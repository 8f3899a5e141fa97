package com.zalvanor.ojeksyari;

class login$2 {
    final login this$0;

    login$2(login this$0) {
        this.this$0 = this$0;
    }
}
