-- I-MINDS database schema (MariaDB/MySQL, InnoDB, UTF-8).
-- Creates every iminds_* table the student agent, the shared library and the instructor
-- stand-in use. Load it into an empty database, e.g.
--   mariadb -h127.0.0.1 -uroot iminds < db/iminds_schema.sql

SET NAMES utf8mb4;

-- People and classrooms

DROP TABLE IF EXISTS iminds_student;
CREATE TABLE iminds_student (
    id INT NOT NULL AUTO_INCREMENT,
    login_id VARCHAR(64) NOT NULL,
    password VARCHAR(64) NOT NULL,
    PRIMARY KEY (id),
    KEY (login_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_instructor;
CREATE TABLE iminds_instructor (
    id INT NOT NULL AUTO_INCREMENT,
    login_id VARCHAR(64) NOT NULL,
    password VARCHAR(64) NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_classroom;
CREATE TABLE iminds_classroom (
    id INT NOT NULL AUTO_INCREMENT,
    name VARCHAR(255) NOT NULL,
    instructor_id INT NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_classroom_student;
CREATE TABLE iminds_classroom_student (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    student_id INT NOT NULL,
    PRIMARY KEY (id),
    KEY (classroom_id),
    KEY (student_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- One row per announced session of a classroom; active = 1 while the instructor program runs.
DROP TABLE IF EXISTS iminds_classroom_session;
CREATE TABLE iminds_classroom_session (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    instructor_id INT NOT NULL,
    instructor_ip VARCHAR(64) NOT NULL,
    instructor_port INT NOT NULL,
    started_at DATETIME NOT NULL,
    active TINYINT NOT NULL DEFAULT 0,
    PRIMARY KEY (id),
    KEY (classroom_id, active)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LOGIN / LOGOUT events of a student agent
DROP TABLE IF EXISTS iminds_classroom_event;
CREATE TABLE iminds_classroom_event (
    id INT NOT NULL AUTO_INCREMENT,
    student_id INT NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    event VARCHAR(64) NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Groups

-- A group formed in a session; group_id is the persistent group id, so it repeats across sessions.
DROP TABLE IF EXISTS iminds_group;
CREATE TABLE iminds_group (
    id INT NOT NULL AUTO_INCREMENT,
    group_id INT NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    created_at DATETIME NOT NULL,
    PRIMARY KEY (id),
    KEY (session_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_group_member;
CREATE TABLE iminds_group_member (
    id INT NOT NULL AUTO_INCREMENT,
    group_id INT NOT NULL,
    student_id INT NOT NULL,
    PRIMARY KEY (id),
    KEY (group_id),
    KEY (student_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Messages

-- Chat messages; receiver_id is a student id, 220 (all students) or a group id.
DROP TABLE IF EXISTS iminds_student_conversation;
CREATE TABLE iminds_student_conversation (
    id INT NOT NULL AUTO_INCREMENT,
    sender_id INT NOT NULL,
    receiver_id INT NOT NULL,
    content TEXT NOT NULL,
    created_at DATETIME NOT NULL,
    arrival_time VARCHAR(32) NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    PRIMARY KEY (id),
    KEY (classroom_id, receiver_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Group forum; parent_id 0 marks a top-level post.
DROP TABLE IF EXISTS iminds_student_message;
CREATE TABLE iminds_student_message (
    id INT NOT NULL AUTO_INCREMENT,
    parent_id INT NOT NULL DEFAULT 0,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL DEFAULT 0,
    group_id INT NOT NULL,
    sender_id INT NOT NULL,
    sender_login_id VARCHAR(64) NOT NULL,
    content TEXT NOT NULL,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY (classroom_id, group_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Lines the chat simulation picks at random
DROP TABLE IF EXISTS iminds_student_conversation_simulation;
CREATE TABLE iminds_student_conversation_simulation (
    id INT NOT NULL AUTO_INCREMENT,
    conversation TEXT NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- id is the student id; a row per start and per stop, so it repeats.
DROP TABLE IF EXISTS iminds_simulation_action;
CREATE TABLE iminds_simulation_action (
    id INT NOT NULL,
    event_descriptor VARCHAR(64) NOT NULL,
    KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- id is the student id; a row per stopped simulation.
DROP TABLE IF EXISTS iminds_simulation_result;
CREATE TABLE iminds_simulation_result (
    id INT NOT NULL,
    total_message_sent INT NOT NULL,
    KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Questionnaires (answers 1..5; the free-text answers are kept as typed)

DROP TABLE IF EXISTS iminds_self_efficacy_questionnaire_result;
CREATE TABLE iminds_self_efficacy_questionnaire_result (
    id INT NOT NULL AUTO_INCREMENT,
    student_id INT NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    date_submitted DATETIME NOT NULL,
    question1_answer INT NOT NULL,
    question2_answer INT NOT NULL,
    question3_answer INT NOT NULL,
    question4_answer INT NOT NULL,
    question5_answer INT NOT NULL,
    question6_answer INT NOT NULL,
    question7_answer INT NOT NULL,
    question8_answer INT NOT NULL,
    question9_answer INT NOT NULL,
    PRIMARY KEY (id),
    KEY (student_id, classroom_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_peer_rating_questionnaire_result;
CREATE TABLE iminds_peer_rating_questionnaire_result (
    id INT NOT NULL AUTO_INCREMENT,
    student_id INT NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    peer_student_id INT NOT NULL,
    date_submitted DATETIME NOT NULL,
    question1_answer INT NOT NULL,
    question2_answer INT NOT NULL,
    question3_answer INT NOT NULL,
    question4_answer INT NOT NULL,
    question5_answer INT NOT NULL,
    question6_answer INT NOT NULL,
    question7_answer INT NOT NULL,
    question8_answer INT NOT NULL,
    question9_answer VARCHAR(255) NOT NULL,
    PRIMARY KEY (id),
    KEY (student_id, peer_student_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_team_based_efficacy_questionnaire_result;
CREATE TABLE iminds_team_based_efficacy_questionnaire_result (
    id INT NOT NULL AUTO_INCREMENT,
    student_id INT NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    group_id INT NOT NULL,
    date_submitted DATETIME NOT NULL,
    question1_answer INT NOT NULL,
    question2_answer INT NOT NULL,
    question3_answer INT NOT NULL,
    question4_answer INT NOT NULL,
    question5_answer INT NOT NULL,
    question6_answer INT NOT NULL,
    question7_answer INT NOT NULL,
    question8_answer VARCHAR(255) NOT NULL,
    question9_answer VARCHAR(255) NOT NULL,
    PRIMARY KEY (id),
    KEY (student_id, classroom_id, session_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Coalition: competence, bids, evaluations, question keywords

DROP TABLE IF EXISTS iminds_competence_score;
CREATE TABLE iminds_competence_score (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    student_id INT NOT NULL,
    date_submitted DATETIME NOT NULL,
    competence_score DOUBLE NOT NULL,
    PRIMARY KEY (id),
    KEY (student_id, classroom_id, session_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_bid;
CREATE TABLE iminds_bid (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    time_bid_submitted DATETIME NOT NULL,
    group_id INT NOT NULL,
    bid_value DOUBLE NOT NULL,
    student_id INT NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_bid_history;
CREATE TABLE iminds_bid_history (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    time_bid_submitted DATETIME NOT NULL,
    group_id INT NOT NULL,
    bid_value DOUBLE NOT NULL,
    student_id INT NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_student_evaluation;
CREATE TABLE iminds_student_evaluation (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    student_id INT NOT NULL,
    evaluation_score INT NOT NULL,
    PRIMARY KEY (id),
    KEY (student_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_question_keyword;
CREATE TABLE iminds_question_keyword (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    stem VARCHAR(64) NOT NULL,
    PRIMARY KEY (id),
    KEY (classroom_id, session_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Collaborative writing (action codes: 10 propose, 20 reject, 30 revise, 40 accept, 50 extend)

DROP TABLE IF EXISTS iminds_collaborative_writing_topic;
CREATE TABLE iminds_collaborative_writing_topic (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    title VARCHAR(255) NOT NULL,
    description TEXT NOT NULL,
    word_limit INT NOT NULL,
    created_on DATE NOT NULL,
    due_date DATE NOT NULL,
    PRIMARY KEY (id),
    KEY (classroom_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_collaborative_writing_section;
CREATE TABLE iminds_collaborative_writing_section (
    id INT NOT NULL AUTO_INCREMENT,
    topic_id INT NOT NULL,
    title VARCHAR(255) NOT NULL,
    writing TEXT NULL,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (id),
    KEY (topic_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- The current edition of a section for a group
DROP TABLE IF EXISTS iminds_collaborative_writing_edition;
CREATE TABLE iminds_collaborative_writing_edition (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    section_id INT NOT NULL,
    student_id INT NOT NULL,
    student_login_id VARCHAR(64) NOT NULL,
    group_id INT NOT NULL,
    content TEXT NOT NULL,
    action INT NOT NULL,
    created_at DATETIME NOT NULL,
    PRIMARY KEY (id),
    KEY (section_id, group_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Every edition ever submitted
DROP TABLE IF EXISTS iminds_collaborative_writing_edition_history;
CREATE TABLE iminds_collaborative_writing_edition_history (
    id INT NOT NULL AUTO_INCREMENT,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    section_id INT NOT NULL,
    student_id INT NOT NULL,
    student_login_id VARCHAR(64) NOT NULL,
    group_id INT NOT NULL,
    content TEXT NOT NULL,
    action INT NOT NULL,
    created_at DATETIME NOT NULL,
    PRIMARY KEY (id),
    KEY (section_id, group_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_collaborative_writing_edition_lock;
CREATE TABLE iminds_collaborative_writing_edition_lock (
    id INT NOT NULL AUTO_INCREMENT,
    section_id INT NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    student_id INT NOT NULL,
    student_login_id VARCHAR(64) NOT NULL,
    group_id INT NOT NULL,
    action INT NOT NULL,
    locked TINYINT NOT NULL,
    edition_start_time DATETIME NOT NULL,
    time_taken DOUBLE NULL,
    PRIMARY KEY (id),
    KEY (section_id, group_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- A student's vote on the group's latest text of a topic (vote 10: accept)
DROP TABLE IF EXISTS iminds_collaborative_writing_topic_vote;
CREATE TABLE iminds_collaborative_writing_topic_vote (
    id INT NOT NULL AUTO_INCREMENT,
    topic_id INT NOT NULL,
    classroom_id INT NOT NULL,
    session_id INT NOT NULL,
    student_id INT NOT NULL,
    student_login_id VARCHAR(64) NOT NULL,
    group_id INT NOT NULL,
    vote INT NOT NULL,
    created_at DATETIME NOT NULL,
    PRIMARY KEY (id),
    KEY (topic_id, group_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- JFlowchart activity (object ids are the generated keys of iminds_jflowchart_create)

DROP TABLE IF EXISTS iminds_jflowchart_create;
CREATE TABLE iminds_jflowchart_create (
    id INT NOT NULL AUTO_INCREMENT,
    object_type VARCHAR(255) NOT NULL,
    student_id INT NOT NULL,
    description VARCHAR(255) NOT NULL,
    created_at DATETIME NOT NULL,
    typed_text TEXT NULL,
    start_object_id INT NULL,
    end_object_id INT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_jflowchart_edit;
CREATE TABLE iminds_jflowchart_edit (
    id INT NOT NULL AUTO_INCREMENT,
    object_id INT NOT NULL,
    action_performed VARCHAR(255) NOT NULL,
    student_id INT NOT NULL,
    edited_at DATETIME NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_jflowchart_delete;
CREATE TABLE iminds_jflowchart_delete (
    id INT NOT NULL AUTO_INCREMENT,
    object_id INT NOT NULL,
    student_id INT NOT NULL,
    deleted_at DATETIME NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_jflowchart_move;
CREATE TABLE iminds_jflowchart_move (
    id INT NOT NULL AUTO_INCREMENT,
    student_id INT NOT NULL,
    moved_at DATETIME NOT NULL,
    movement_history TEXT NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_jflowchart_connection_move;
CREATE TABLE iminds_jflowchart_connection_move (
    id INT NOT NULL AUTO_INCREMENT,
    student_id INT NOT NULL,
    moved_at DATETIME NOT NULL,
    movement_history TEXT NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

DROP TABLE IF EXISTS iminds_jflowchart_token;
CREATE TABLE iminds_jflowchart_token (
    id INT NOT NULL AUTO_INCREMENT,
    token_event VARCHAR(64) NOT NULL,
    student_id INT NOT NULL,
    created_at DATETIME NOT NULL,
    PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
