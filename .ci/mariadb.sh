#!/usr/bin/env bash
# Installs MariaDB when absent, starts it, and creates the database and user that mysql.yml's
# defaults name (MyPrefixSystem / MyPrefixSystem / password on localhost:3306).
set -e
if ! command -v mariadbd >/dev/null; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS MyPrefixSystem;
	CREATE USER IF NOT EXISTS 'MyPrefixSystem'@'localhost' IDENTIFIED BY 'password';
	GRANT ALL ON MyPrefixSystem.* TO 'MyPrefixSystem'@'localhost';"
