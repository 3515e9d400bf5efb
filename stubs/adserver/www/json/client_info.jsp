{"clientVer":2,"state":0,"updateInfo":"发现新版本///修复了已知问题","downUrl":"http://127.0.0.1:8080/zaoyao.apk","adVer":1,"unit":"金币"}
