#!/usr/bin/env bash
# Installs what is missing and starts the servers the tests need: MariaDB with the stub schema, and memcached.
# Safe to run again and again.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null || ! command -v memcached >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server memcached >/dev/null
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
	for i in $(seq 60); do
		mariadb-admin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
fi

# root gets the password the code uses, on root@localhost (which TCP logins from 127.0.0.1 match)
# and on root@127.0.0.1 where that account exists; the machine's root keeps its socket login
mariadb -uroot -e "ALTER USER root@localhost IDENTIFIED VIA unix_socket OR mysql_native_password USING PASSWORD('0');
	ALTER USER IF EXISTS root@'127.0.0.1' IDENTIFIED BY '0'"
mariadb -uroot < src/main/resources/stub.sql

# without no_lru_maintainer, "stats cachedump" (Memcached.getAllKeys) lists only keys aged into the cold LRU
if ! (exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null; then
	memcached -d -u root -l 127.0.0.1 -p 11211 -o no_lru_maintainer
fi
