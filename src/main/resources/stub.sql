-- The stub database: what the stub servers captured, read and emptied by com.test.proxy
CREATE DATABASE IF NOT EXISTS stub DEFAULT CHARACTER SET utf8mb4;
USE stub;
CREATE TABLE IF NOT EXISTS t_sc (id INT AUTO_INCREMENT PRIMARY KEY, data TEXT);
CREATE TABLE IF NOT EXISTS t_test_r (id INT AUTO_INCREMENT PRIMARY KEY, data TEXT);
CREATE TABLE IF NOT EXISTS t_offline_message (n_id INT AUTO_INCREMENT PRIMARY KEY, message TEXT);
