#!/usr/bin/env bash
# Installs the Firebird 3 server from Debian when it is missing, starts it when it isn't running,
# and creates the two databases when they don't exist yet: montagem.fdb (src/main/sql/montagem.sql)
# and syspdv.fdb (the stand-in stubs/syspdv.sql). Run as root.
set -e
cd "$(dirname "$0")"
DADOS=/var/lib/firebird/3.0/data
if ! command -v isql-fb > /dev/null; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server
fi
if ! (echo > /dev/tcp/127.0.0.1/3050) 2> /dev/null; then
    mkdir -p /run/firebird3.0 && chown firebird:firebird /run/firebird3.0
    su -s /bin/sh firebird -c "/usr/sbin/fbguard -daemon -forever"
    for i in $(seq 30); do (echo > /dev/tcp/127.0.0.1/3050) 2> /dev/null && break; sleep 1; done
fi
. /etc/firebird/3.0/SYSDBA.password
gsec -user SYSDBA -password "$ISC_PASSWORD" -add MONTAGEM -pw montagem -admin yes 2> /dev/null || true
for banco in montagem:src/main/sql/montagem.sql syspdv:stubs/syspdv.sql; do
    arquivo=$DADOS/${banco%%:*}.fdb
    if [ ! -f "$arquivo" ]; then
        { echo "SET NAMES UTF8; CREATE DATABASE 'localhost:$arquivo' USER 'MONTAGEM' PASSWORD 'montagem' ROLE 'RDB\$ADMIN' DEFAULT CHARACTER SET UTF8;"
          cat "${banco#*:}"; } | isql-fb -q -b
    fi
done
echo "Config: Servidor localhost, Banco de montagem $DADOS/montagem.fdb,"
echo "        Banco de vendas $DADOS/syspdv.fdb, Usuário MONTAGEM, Senha montagem"
